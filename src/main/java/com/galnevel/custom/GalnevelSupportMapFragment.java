package com.galnevel.custom;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment declared as R.id.map in the location and event detail layouts. Its hosts look
 * it up by id, call onCreate on it with their own saved state and then take its GoogleMap through
 * getMap(). That extra onCreate, made once the fragment is already created, is ignored, so the
 * hosts' saved state is never restored into this fragment.
 */
public class GalnevelSupportMapFragment extends SupportMapFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
		{
			return;
		}
		super.onCreate(savedInstanceState);
	}
}
