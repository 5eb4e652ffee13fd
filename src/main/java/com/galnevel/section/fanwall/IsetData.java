package com.galnevel.section.fanwall;

import com.galnevel.datamodel.entities.FanPostDataModel;

/**
 * Callbacks from the fan wall screens to their host: open a post's comments (or, with a null post,
 * go back to the wall) and reload the whole wall.
 */
public interface IsetData {

	public void setData(int val, FanPostDataModel post);

	public void setDatafull();
}
