/*
 * Assigns the three TextViews of a points row to a MyPointsViewHolder by resource id and nulls
 * them in unbind; a missing or mistyped view makes bind throw.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyPointsDetailAdapter$MyPointsViewHolder$$ViewBinder<T extends MyPointsDetailAdapter.MyPointsViewHolder> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		target.pointsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_pointName, "field 'pointsName'"),R.id.textView_pointName, "field 'pointsName'");
		target.pointsStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_status, "field 'pointsStatus'"),R.id.textview_status, "field 'pointsStatus'");
		// The pointsNum field receives the view with id textView_time, matching the holder's @Bind
		// annotation, and onBindViewHolder puts the formatted time into it.
		target.pointsNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_time, "field 'pointsNum'"),R.id.textView_time, "field 'pointsNum'");
	}

	@Override
	public void unbind(T target)
	{
		target.pointsName = null;
		target.pointsStatus = null;
		target.pointsNum = null;
	}

}
