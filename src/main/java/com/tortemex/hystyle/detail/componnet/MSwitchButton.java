package com.tortemex.hystyle.detail.componnet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.tortemex.hystyle.R;

/**
 * Two-option sort toggle built from inflated radio buttons, one for time order and one for hot
 * order, with their surrounding layouts marked selected to match. onClick keeps both radios and
 * both layouts in step. It then tells the SwitchListener whether the tap changed the choice or
 * repeated the current one, using hotSelected as the record of the last choice.
 */
public class MSwitchButton extends LinearLayout implements View.OnClickListener {
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private Context context;
	private RadioButton timeRadio;
	private RadioButton hotRadio;
	private LayoutInflater inflater;
	private  ViewGroup rootView=null;
	private SwitchListener listener=null;
	/**
	 * Starts false to match initDefaultSelection, which marks the time side as selected.
	 */
	private boolean hotSelected=false;
	public MSwitchButton(Context context) {
		this(context, null);
	}

	public MSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	public MSwitchButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		initDefaultSelection();
	}
	/**
	 * 获取热门是否选中
	 */
	public boolean isHotChecked() {

		return hotRadio.isChecked();
	}

	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (ViewGroup) inflater
				.inflate(R.layout.comment_mridiobtn, null);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.comment_left);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.comment_right);
		timeRadio = (RadioButton) rootView
				.findViewById(R.id.rbtn_item_comment_time);
		hotRadio = (RadioButton) rootView
				.findViewById(R.id.rbtn_item_comment_hot);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		timeRadio.setOnClickListener(this);
		hotRadio.setOnClickListener(this);
		this.addView(rootView);
	}
	private void initDefaultSelection() {
		rightLayout.setSelected(false);
		leftLayout.setSelected(true);
	}
	/**
	 * 自定义Listener监听点击事件
	 */
	public void setOnChangedListner(SwitchListener listener){
		this.listener=listener;
	}
	@Override
	public void onClick(View v) {
		// Only the two radio buttons are handled; taps on leftLayout or rightLayout reach this
		// method but match neither branch.
		if (v==timeRadio) {
			timeRadio.setChecked(true);
			hotRadio.setChecked(false);
			leftLayout.setSelected(true);
			rightLayout.setSelected(false);
			// Worked case: starting on time, tapping time gives onReselected(false). Tapping hot
			// then gives onSwitched(true) and sets hotSelected, and tapping hot again gives
			// onReselected(true).
			if(!hotSelected&&listener!=null){
				listener.onReselected(false);
			}else {
				if(listener!=null){
					listener.onSwitched(false);
				}
			}
			hotSelected=false;
		} else if (v==hotRadio) {
			timeRadio.setChecked(false);
			hotRadio.setChecked(true);
			leftLayout.setSelected(false);
			rightLayout.setSelected(true);
			if(hotSelected&&listener!=null){
				listener.onReselected(true);
			}else {
				if(listener!=null){
					listener.onSwitched(true);
				}
			}
			hotSelected=true;
		}
	}

	/**
	 * 设置是否可以切换
	 */
	public  void setSwitchEnable(boolean b){
		// Only the radios are enabled or disabled; the layouts keep their click listeners.
		if(b){
			timeRadio.setEnabled(true);
			hotRadio.setEnabled(true);
		}else{
			timeRadio.setEnabled(false);
			hotRadio.setEnabled(false);
		}
	}

	public interface SwitchListener{
		void   onSwitched(boolean selected);
		void   onReselected(boolean reSelected);
	}

}
