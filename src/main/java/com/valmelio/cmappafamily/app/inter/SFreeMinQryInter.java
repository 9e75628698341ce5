/*
 * Single remote call that queries by phone number and returns an AsFreeMinqry.
 */
package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model.AsFreeMinqry;

import gallerex.protocol.RPCException;

public interface SFreeMinQryInter {

	public AsFreeMinqry sFreeMinQry(String phoneNo)throws RPCException;
}
