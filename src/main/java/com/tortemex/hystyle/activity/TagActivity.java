/*
 * Tag picker that shows tags in a two-column grid and lets the user check at most three. onCreate
 * reads earlier choices from the "selectedTag" extra. When online it fetches tags through a posted
 * TagFetchRunnable and fetches again whenever the list is scrolled to its last item. When offline
 * it rebuilds the list from the local PublishTag table and re-checks the chosen tags. Leaving by
 * the home button or by back returns the adapter's selected tags under the same key with result
 * code 106.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.TagAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.PublishTag;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TagActivity extends BaseActivity implements OnItemClickListener {

	@Bind(R.id.recyclerView_tag)
	RecyclerView mRecyclerView;
	@Bind(R.id.linear_nonet_content_container)
	LinearLayout mLinearNoNetContentContainer;
	int pageOffset = 0;
	int pageSize = 20;
	TagAdapter adapter;
	ArrayList<PublishTag> publishTags;
	ArrayList<PublishTag> selectedTags;
	int itemCount;
	
	@OnClick(R.id.linear_nonet_content_container)
	public void reLoad(View view){
		// The placeholder is hidden first and shown again only if the network is still
		// unavailable; when online, pageOffset restarts at 0 before fetching.
		mLinearNoNetContentContainer.setVisibility(View.GONE);
		if(NetworkUtils.isNetworkAvailable(context)){
			pageOffset=0;
			fetchTags();
		}else{
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeButtonEnabled(true);
		setToolbarTitle("添加标签");
		mLinearNoNetContentContainer.setVisibility(View.GONE);
		if (publishTags == null) {
			publishTags = new ArrayList<PublishTag>();
		}
		publishTags.clear();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            selectedTags = bundle.getParcelableArrayList("selectedTag");
        }
		adapter = new TagAdapter(this, publishTags);

		GridLayoutManager manager=new GridLayoutManager(this, 2);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(adapter);
		
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = null;
				int lastVisibleItem = 0;
				// GridLayoutManager extends LinearLayoutManager, so this check passes for the grid
				// set above. A fetch starts when the last visible position is the final item: with
				// 20 items, position 19 gives 19 + 1 == 20.
				if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
					layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
					lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				}
				//判断是否滚动到底部
				if (lastVisibleItem + 1 == adapter.getItemCount()) {
					fetchTags();
				}
			}
		});
		
		// The adapter's limit of 3 matches the limit that onItemClick enforces.
		adapter.setMaxCount(3);
		
		adapter.setListener(this);
		
		 if(NetworkUtils.isNetworkAvailable(this)){
			 fetchTags();
		 }else{
			 loadSelectedTags();
		 }
	}

	/**
	 * 获取data
	 */
	final void fetchTags() {
		// The fetch is posted rather than run inline, so it runs on a later pass of this thread's
		// message loop, after the current call returns.
		new Handler().post(new TagFetchRunnable(this));
	}

	/* 没网的情况下加载已选择的tag */
	private void loadSelectedTags(){
		publishTags.clear();
		List<PublishTag> tagList=loadTags();
		// Each stored tag whose id equals a selected tag's id is marked checked: with selected id
		// "a" and stored ids "a" and "b", only "a" is checked. A null or empty table shows the
		// no-network placeholder instead.
		if(tagList!=null&&tagList.size()>0){
			if (selectedTags != null) {
			 for (int i = 0; i < selectedTags.size(); i++) {
				String	 tagId=selectedTags.get(i).getTagId();
				 for(int j=0;j<tagList.size();j++){
					  if(tagId.equals(tagList.get(j).getTagId())){
						  tagList.get(j).setChecked(true);
					  }
				 }
			}
			}
			publishTags.addAll(tagList);
			 if (adapter != null) {
				 adapter.notifyDataSetChanged();
			 }
		}else{
			mLinearNoNetContentContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tag;
	}

	@Override
	public void onItemClick(View v, int pos) {
		if (publishTags != null) {
			// A checked tag is always unchecked. An unchecked tag is checked only while fewer than
			// three are selected, so with three selected the tap only shows a toast. The model and
			// the adapter get the same new state.
			int selectTotal = adapter.getSelectedCount();// 选中的个数
			boolean check = publishTags.get(pos).isChecked();// 获取当前的选中状态
			Logger.trace("=======onItemClick==check=" + check + "===position=" + pos
					+ "==count=" + selectTotal);
			if (check) {// 当前已为选中状态
				Logger.trace("=======onItemClick==选中==取消选中=setChecked=");
				publishTags.get(pos).setChecked(!check);
				adapter.setTagChecked(pos, check ? false : true);// 取消选中
			} else {// 当前为未选中状态
				if (selectTotal < 3) {
					Logger.trace("=======onItemClick==未选中==选中=setChecked=");
					publishTags.get(pos).setChecked(!check);
					adapter.setTagChecked(pos, check ? false : true);// 选中
				} else {
					Toast.makeText(context,"已超出可选标签(1-3个)", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 删除本地标签数据
	 */
	final void clearTags() {
		// Removes every stored PublishTag row, the rows loadTags reads for the offline list.
		DataSupport.deleteAll(PublishTag.class);
	}

	private void saveTags(ArrayList<PublishTag> publishTags) {
		DataSupport.saveAll(publishTags);
	}

	private List<PublishTag> loadTags() {
		List<PublishTag> publishTags = DataSupport.findAll(PublishTag.class);
		return publishTags;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
            Intent intent = new Intent();
            // The result holds the adapter's selected tags under "selectedTag", the key onCreate
            // reads, so the same list can be passed back in to preselect them.
            ArrayList<PublishTag> publishTags = adapter.getSelectedTags();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectedTag", publishTags);
            intent.putExtras(bundle);
            setResult(106, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Returns the same result as the home button. super.onBackPressed is not called, and
		// finish ends the activity.
		Intent intent = new Intent();
		ArrayList<PublishTag> publishTags = adapter.getSelectedTags();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("selectedTag", publishTags);
		intent.putExtras(bundle);
		setResult(106, intent);
		finish();
	}
}
