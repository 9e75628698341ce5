package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model._Activity;
import com.valmelio.cmappafamily.app.model._Imgroll;

import java.util.List;

import gallerex.protocol.RPCException;

/**
 * Image lists for the two carousels and for pop-up dialogs, plus the activity list.
 */
public interface ImgrollInter {

	/**获取首页滚动图片
	 * @return
	 * @throws RPCException 
	 */
	public List<_Imgroll> getImgroll() throws RPCException;
	/**获取二页滚动图
	 * @return
	 * @throws RPCException
	 */
	public List<_Imgroll> getImgroll2() throws RPCException;
	/**
	 * 获取弹出框活动
	 * @return
	 * @throws RPCException
	 */
	public List<_Imgroll> getDialogImgs() throws RPCException;
	/**
	 * 获取活动列表
	 * @return
	 * @throws RPCException
	 */
	public List<_Activity> getActivities() throws RPCException;
}
