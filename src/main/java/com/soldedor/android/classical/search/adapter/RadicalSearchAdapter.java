/*
 * Feeds an expandable list whose groups are RadicalGroupItem rows (radical, stroke count, item
 * count) and whose children are dictionary entries. A group's children are found by using its
 * stroke count as the key into mChildMap, so groups with equal stroke counts share one child list.
 * mLayoutType chooses between two inflated layouts: 0 gives the fuller layout with traditional and
 * variant rows, and any other value gives the compact notification layout. When the current
 * dictionary id is CHINESE_CHARACTERS_SOURCE_DICTIONARY, entry text goes through
 * HTMLViewForImg.setContent; otherwise it uses setText.
 */
package com.soldedor.android.classical.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.dao.model.SearchWordResult;
import com.soldedor.android.classical.search.entity.RadicalGroupItem;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RadicalSearchAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	/**
	 * List order defines group positions.
	 */
	private List<RadicalGroupItem> mGroupLists = new ArrayList<>();
	/**
	 * A TreeMap keyed by stroke count. getGroupCount returns this map's size, not the group list's
	 * size, so each position below that size must also exist in mGroupLists and its stroke count
	 * must be a key here.
	 */
	private Map<Integer, List<SearchWordResult.SearchWordItem.IndicesBean.ItemsBean>> mChildMap = new TreeMap<>();
	/**
	 * 0 selects the full child and group layouts; any other value selects the notification
	 * layouts.
	 */
	private int mLayoutType;

	public RadicalSearchAdapter(Context context, int type){
		this.mContext = context;
		this.mLayoutType = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Copies both arguments into the adapter's own collections; a null list or map throws from
	 * addAll or putAll.
	 */
	public void setData(List<RadicalGroupItem> groupTitle, Map<Integer, List<SearchWordResult.SearchWordItem.IndicesBean.ItemsBean>> childMap) {
		if (mGroupLists != null){
			mGroupLists.clear();
			mGroupLists.addAll(groupTitle);
		}
		if (mChildMap != null){
			mChildMap.clear();
			mChildMap.putAll(childMap);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		if (mGroupLists != null){
			mGroupLists.clear();
		}
		if (mChildMap != null){
			mChildMap.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public SearchWordResult.SearchWordItem.IndicesBean.ItemsBean getChild(int groupPosition, int childPosition) {
		int strokes = mGroupLists.get(groupPosition).getStrokes();
		return mChildMap.get(strokes).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positions double as ids, both here and for groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if(convertView == null){
			// The layout type is fixed for the adapter's lifetime, so a recycled convertView
			// always carries the holder kind that matches this branch.
			if (mLayoutType == 0){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dict_item_search_word_bs_2, null);
				childHolder = new ChildHolder();
				childHolder.mTvTitle = (HTMLViewForImg) convertView.findViewById(R.id.tv_title);
				childHolder.mTvPinyin = (TextView) convertView.findViewById(R.id.tv_pinyin);
				childHolder.mTvContent = (HTMLViewForImg) convertView.findViewById(R.id.tv_content);
				childHolder.mDivider = convertView.findViewById(R.id.divider);
				childHolder.mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
				childHolder.mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
				childHolder.mTvPinyin.setTypeface(DictionaryComponent.typeFaceFzXssk);
				// Only layout 0 has traditional and variant views; in the other branch these
				// holder fields stay null.
				childHolder.mLlTraditional = convertView.findViewById(R.id.ll_traditional);
				childHolder.mTvTraditional = (HTMLViewForImg) convertView.findViewById(R.id.tv_traditional);
				childHolder.mLlVariant = convertView.findViewById(R.id.ll_variant);
				childHolder.mTvVariant = (HTMLViewForImg) convertView.findViewById(R.id.tv_variant);
				childHolder.mTvTraditional.setTypeface(DictionaryComponent.typeFaceFzXssk);
				childHolder.mTvVariant.setTypeface(DictionaryComponent.typeFaceFzXssk);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dict_item_notification_search_word_bs, null);
				childHolder = new ChildHolder();
				childHolder.mTvTitle = (HTMLViewForImg) convertView.findViewById(R.id.tv_title);
				childHolder.mTvPinyin = (TextView) convertView.findViewById(R.id.tv_pinyin);
				childHolder.mTvContent = (HTMLViewForImg) convertView.findViewById(R.id.tv_content);
				childHolder.mDivider = convertView.findViewById(R.id.divider);
				childHolder.mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
				childHolder.mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
				childHolder.mTvPinyin.setTypeface(DictionaryComponent.typeFaceFzXssk);
			}
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildHolder) convertView.getTag();
		}

		RadicalGroupItem radicalGroupItem = mGroupLists.get(groupPosition);
		int strokes = radicalGroupItem.getStrokes();
		SearchWordResult.SearchWordItem.IndicesBean.ItemsBean itemsBean = mChildMap.get(strokes).get(childPosition);
		// Hides the divider under the last child of every group except the final one. For example,
		// with 3 groups and 4 children in group 0, child 3 of group 0 has no divider, but the last
		// child of group 2 keeps it.
		if ((groupPosition + 1 != mGroupLists.size()) && (childPosition + 1 == mChildMap.get(strokes).size())) {
			childHolder.mDivider.setVisibility(View.INVISIBLE);
		} else {
			childHolder.mDivider.setVisibility(View.VISIBLE);
		}

		if (itemsBean != null){

			if (itemsBean.getWord() != null){
				RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) childHolder.mTvTitle.getLayoutParams();

				if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
					// Full-width parentheses become ASCII ones and the text is trimmed, so "A（B）"
					// becomes "A(B)", and the title gets an 8dp left margin instead of 15dp.
					if (itemsBean.getWord().contains("（")) {
						String word = itemsBean.getWord().replaceAll("（", "(").replaceAll("）",")").trim();
						layoutParams.leftMargin = (int)mContext.getResources().getDimension(R.dimen.dict_dp_8);
						layoutParams.rightMargin = 0;
						childHolder.mTvTitle.setContent(word);
					} else {
						layoutParams.leftMargin = (int)mContext.getResources().getDimension(R.dimen.dict_dp_15);
						layoutParams.rightMargin = 0;
						childHolder.mTvTitle.setContent(itemsBean.getWord());
					}
				} else {
					// Only layout 0 has its title margins adjusted; the notification layout keeps
					// the margins from its XML.
					if (mLayoutType == 0) {
						layoutParams.leftMargin = (int)mContext.getResources().getDimension(R.dimen.dict_dp_15);
						layoutParams.rightMargin = 0;
						childHolder.mTvTitle.setText(itemsBean.getWord());
					} else {
						childHolder.mTvTitle.setText(itemsBean.getWord());
					}
				}

			}

			// A null spell hides the pinyin row; an empty one still shows it.
			if (itemsBean.getSpell() != null){
				childHolder.mTvPinyin.setText(itemsBean.getSpell());
				childHolder.mTvPinyin.setVisibility(View.VISIBLE);
			}else{
				childHolder.mTvPinyin.setVisibility(View.GONE);
			}

			if (itemsBean.getExplain() != null){
				String content = itemsBean.getExplain();
				// An explain that is empty, not null, hides the content view.
				if (TextUtils.isEmpty(content)){
					childHolder.mTvContent.setVisibility(View.GONE);
				}else{
					if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
						childHolder.mTvContent.setContent(content);
					} else {
						// When CommonUtils.checkHtml flags the text, it first passes through
						// CommonUtils.delHTMLTag and the result is shown as plain text.
						if (CommonUtils.checkHtml(content)) {
							childHolder.mTvContent.setText(CommonUtils.delHTMLTag(content));
						} else {
							childHolder.mTvContent.setText(content);
						}
					}
					childHolder.mTvContent.setVisibility(View.VISIBLE);
				}
			}
		}

		// This block uses the traditional and variant views that exist only in layout 0, so this
		// dictionary id requires layout type 0.
		if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
			if (itemsBean.getTradition_fonts() != null && !itemsBean.getTradition_fonts().isEmpty()) {
				// The list of forms is joined into one string by CommonUtils.spiltListStrs before
				// display; a null or empty list hides the whole row.
				String traditionStr = CommonUtils.spiltListStrs(itemsBean.getTradition_fonts());
				childHolder.mTvTraditional.setContent(traditionStr);
				childHolder.mLlTraditional.setVisibility(View.VISIBLE);
			} else {
				childHolder.mLlTraditional.setVisibility(View.GONE);
			}

			if (itemsBean.getVariant_fonts() != null && !itemsBean.getVariant_fonts().isEmpty()) {
				String variantStr = CommonUtils.spiltListStrs(itemsBean.getVariant_fonts());
				childHolder.mTvVariant.setContent(variantStr);
				childHolder.mLlVariant.setVisibility(View.VISIBLE);
			} else {
				childHolder.mLlVariant.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int strokes = mGroupLists.get(groupPosition).getStrokes();
		return mChildMap.get(strokes).size();
	}

	@Override
	public RadicalGroupItem getGroup(int groupPosition) {
		return mGroupLists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from the number of stroke keys, matching the key lookup that
		// getChild and getChildrenCount use.
		return mChildMap.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null){
			if (mLayoutType == 0){
				// Inflating with the parent but without attaching keeps the item layout's own
				// layout parameters.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dict_search_input_radical_parent_item, parent, false);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dict_search_radical_notify_parent_item, parent, false);
			}
			groupHolder = new GroupHolder();
			groupHolder.radicalContentTv = (TextView) convertView.findViewById(R.id.tv_radical_content);
			groupHolder.strokesContentTv = (TextView) convertView.findViewById(R.id.tv_strokes_content);
			groupHolder.countTv = (TextView) convertView.findViewById(R.id.tv_group_count);
			groupHolder.groupArrowIv = (ImageView) convertView.findViewById(R.id.iv_group_arrow);
			groupHolder.divider = convertView.findViewById(R.id.divider);
			// Only the radical text gets the typeFaceFzXkt typeface; the stroke and count texts
			// keep their layout's font.
			groupHolder.radicalContentTv.setTypeface(DictionaryComponent.typeFaceFzXkt);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupHolder) convertView.getTag();
		}

		if(isExpanded){
			groupHolder.groupArrowIv.setImageResource(R.drawable.dict_icon_search_upward_arrow);
		}else{
			groupHolder.groupArrowIv.setImageResource(R.drawable.dict_icon_search_down_arrow);
		}

		RadicalGroupItem groupItem = getGroup(groupPosition);
		if (groupItem != null) {
			if (groupItem.getRadical() != null){
				groupHolder.radicalContentTv.setText(groupItem.getRadical());
			}
			// The numbers become strings so that setText(CharSequence) is called; setText(int)
			// would treat the number as a string resource id.
			String strokes = ""+groupItem.getStrokes();
			groupHolder.strokesContentTv.setText(strokes);
			String count = ""+groupItem.getCount();
			groupHolder.countTv.setText(count);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached in the row's tag so that reused group views skip the findViewById lookups.
	 */
	private class GroupHolder{
		TextView radicalContentTv;
		View divider;
		TextView strokesContentTv;
		TextView countTv;
		ImageView groupArrowIv;

		private GroupHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Cached in the row's tag; in the notification layout the traditional and variant fields are
	 * left null.
	 */
	private class ChildHolder{
		HTMLViewForImg mTvTitle;
		TextView mTvPinyin;
		HTMLViewForImg mTvContent;
		HTMLViewForImg mTvTraditional;
		View mLlTraditional;
		HTMLViewForImg mTvVariant;
		View mLlVariant;
		View mDivider;

		private ChildHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
