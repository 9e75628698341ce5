/*
 * Declares the feedback remote calls: one returns the list of opinion types, the other submits a
 * filled opinion and returns a Boolean outcome.
 */
package com.valmelio.app.remote;

import com.valmelio.app.remote.model.CappOpinionType;
import com.valmelio.app.remote.model.CappOpinion_;

import java.util.List;

import gallerex.protocol.RPCException;

public interface CappOpinionInterface {
	
	/**
	 * 意见建议类型
	 * @return
	 */
	public List<CappOpinionType> getOpinionTypes()throws RPCException;
	
	/**
	 * 保存提交意见
	 * @param opinion
	 * @return
	 */
	public Boolean submitOpinion(CappOpinion_ opinion)throws RPCException;
}
