/*
 * Common base for fragments. It keeps the attached activity, stores a back-button override flag,
 * and skips transition animations while FragmentUtils.sDisableFragmentAnimations is set.
 */
package com.galnevel.client;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.Animation;

import com.galnevel.utilities.FragmentUtils;

public class BaseFragment extends Fragment{
	protected Activity mActivity;
	/**
	 * Only stored and returned here; nothing in this class acts on it.
	 */
	private boolean overrideBackutton=false;

	/**
	 * @return the overrideBackutton
	 */
	public boolean isOverrideBackutton() {
		return this.overrideBackutton;
	}
	/**
	 * @param overrideBackutton the overrideBackutton to set
	 */
	public void setOverrideBackutton(boolean overrideBackutton) {
		this.overrideBackutton = overrideBackutton;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation;
		if (FragmentUtils.sDisableFragmentAnimations) {
			// An empty anonymous Animation with zero duration ends at once, so the transition is
			// effectively skipped.
			animation = new Animation() {
			};
			animation.setDuration(0);
		} else {
			animation = super.onCreateAnimation(transit, enter, nextAnim);
		}
		return animation;
	}
	
	protected void onBackpressed(){
		Log.d(""+getClass().getName(),"fragment on backpressed called");
	}
	
	/**
	 * Uses the activity saved in onAttach, so calling this before attach throws
	 * NullPointerException.
	 */
	public Resources getRes(){
		return mActivity.getResources();
	}
	
}
