/*
 * Uploads several image files to member/picarr as a form request built on BaseAsyPostForm. It
 * returns the reply's top-level picurl string on code 200, or null otherwise, and keeps msg in
 * TOAST.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**{"picarr":[],"picurl":"bac89e29db8af98937ce9f749e483f19","code":"200","msg":"操作成功"}
 *返回：
 *{"code":200,"msg":"成功","data":[{"url":"fba602683cb03c1b7c357ab0a8eee1e8"},{"url":"test2","id":"1"}]}
 */
@HttpInlet("member/picarr")
//multipart文件上传参数
public class MemberPicarrPost extends BaseAsyPostForm<String>{

    public List<File> picarr = new ArrayList<>();

    public MemberPicarrPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String fieldKey(String name, int index){
        return name + "[" + index + "]";
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? jsonObject.optString("picurl") : null;
    }
}
