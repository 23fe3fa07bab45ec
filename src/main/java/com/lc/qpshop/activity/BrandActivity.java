/*
 * Shows a brand list in a RecyclerView with a side letter index bar that jumps to the first brand
 * matching the tapped letter. onCreate wires the adapter and layout manager and fires the brand
 * list request. That request's success callback fills the shared `list`, gives the index bar its
 * titles and hands the items to the adapter. The index-bar listener scans `list` for the target
 * position, and moveToPosition scrolls there, using the `move` flag and a scroll listener to align
 * an item that started off screen. A nested SAX handler builds City objects from "city" elements.
 */
package com.lc.qpshop.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lc.qpshop.City;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.CityChooseAdapter;
import com.lc.qpshop.conn.BrandListsPost;
import com.lc.qpshop.recycler.item.LetterItem;
import com.lc.qpshop.utils.Pinyin4jUtil;
import com.lc.qpshop.view.QuickIndexBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BrandActivity extends BaseActivity {
	@BoundView(R.id.choose_rec)
	private RecyclerView recyclerView;
	@BoundView(R.id.quickIndexBar)
	private QuickIndexBar quickIndexBar;
	private LinearLayoutManager linearLayoutManager;
	CityChooseAdapter adapter;
	CityChooseAdapter adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		setTitleName("品牌");
		// The adapter must exist before the next line, because the layout manager comes from
		// adapter.verticalLayoutManager; it is cast to LinearLayoutManager so moveToPosition can
		// query the first and last visible positions.
		recyclerView.setAdapter(adapter = new CityChooseAdapter(this));
		recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) adapter.verticalLayoutManager(BrandActivity.this));

		// The request is asynchronous, so until its onSuccess fills `list` the letter search below
		// has no items to scan.
		brandListsPost.execute();
		quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
			@Override
			public void onLetterChange(String letter) {
				// "#" and "z"/"Z" skip the search: "#" jumps to the first item and "Z" to the last
				// item in `list`.
				if (letter.equals("#")) {
					recyclerView.scrollToPosition(0);
					showLetter(letter);
				} else if (letter.equals("z") || letter.equals("Z")) {
					recyclerView.scrollToPosition(list.size() - 1);
					showLetter(letter);
				} else {
					// Linear scan where the first item whose name converts to a pinyin string
					// starting with the tapped letter (case-insensitive) wins; for example, a name
					// converting to "beijing" gives "b", which matches "B". Items with an empty
					// name are skipped, and any exception from the LetterItem cast or the
					// conversion is swallowed so the scan moves on to the next item.
					for (int i = 0; i < list.size(); i++) {
						try {
							if (!TextUtils.isEmpty(((LetterItem) list.get(i)).name)) {
								String pinyin = Pinyin4jUtil.converterToSpell(((LetterItem) list.get(i)).name).charAt(0) + "";
								if (pinyin.equalsIgnoreCase(letter)) {
									moveToPosition(i);
									break;
								} else {
									showLetter(letter);
								}
							}
						}catch (Exception e){

						}
					}
				}
			}
		});
	}

	private void showLetter(String letter) {
		// Clears every pending callback on the shared handler before scheduling a new one 500 ms
		// later, so rapid letter changes leave at most one delayed runnable queued.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);
	}

	/**
	 * Created when the activity is constructed on the UI thread, so its runnables run on the main
	 * looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Set only when the target lies below the visible range; onScrolled consumes it once to finish
	 * the alignment.
	 */
	private boolean move = false;

	@TargetApi(Build.VERSION_CODES.M)
	private void moveToPosition(int n) {

		int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
		int lastItem = linearLayoutManager.findLastVisibleItemPosition();
		// A target at or above the first visible item can be brought to the top with
		// scrollToPosition alone.
		if (n <= firstItem) {
			recyclerView.scrollToPosition(n);
		} else if (n <= lastItem) {
			// getChildAt counts from the first visible item, so the child index is n - firstItem.
			// For example, with firstItem 10 and n 13 it reads child 3, and scrolling by its top
			// offset moves it to the top edge.
			int top = recyclerView.getChildAt(n - firstItem).getTop();
			recyclerView.scrollBy(0, top);
		} else {
			// scrollToPosition only brings a lower item into view at the bottom edge, so `move`
			// asks the scroll listener to pull it up to the top after layout.
			recyclerView.scrollToPosition(n);
			move = true;
		}

		// setOnScrollListener replaces the previous listener, so only the most recent target n is
		// ever aligned.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (move) {
					move = false;
					// The child index is recomputed after the jump, and the bounds check skips the
					// correction when n is not among the laid-out children.
					int x = n - linearLayoutManager.findFirstVisibleItemPosition();
					if (0 <= x && x < recyclerView.getChildCount()) {
						int top = recyclerView.getChildAt(x).getTop();
						recyclerView.scrollBy(0, top);
					}
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});

	}

	/**
	 * Shared between the request callback, which appends to it, and the index-bar listener, which
	 * reads it.
	 */
	final List<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();

	private BrandListsPost brandListsPost = new BrandListsPost(new AsyCallBack<BrandListsPost.Info>() {
		@Override
		public void onSuccess(String toast, int type, BrandListsPost.Info info) throws Exception {
			// addAll appends, so each successful response adds its items after any already
			// present.
			list.addAll(info.list);
			quickIndexBar.setList(info.title);
			adapter.setList(info.list);
		}
	});

	/**
	 * SAX handler that creates a City on each "city" start tag and appends it to provinceList on
	 * the matching end tag.
	 */
	public class XmlParserHandler extends DefaultHandler {

		/**
		 * 储存解析出来的数据
		 */
		private List<City> provinceList = new ArrayList<City>();

		public XmlParserHandler() {

		}

		public List<City> getDataList() {
			return provinceList;
		}

		@Override
		public void startDocument() throws SAXException {
		}

		/**
		 * Holds the city being parsed between its start and end tags.
		 */
		City cityModel = new City();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {

			if (qName.equals("city")) {
				cityModel = new City();
				// Takes the first attribute by position, whatever its name.
				cityModel.setName(attributes.getValue(0));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (qName.equals("city")) {
				provinceList.add(cityModel);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
		}
	}
}
