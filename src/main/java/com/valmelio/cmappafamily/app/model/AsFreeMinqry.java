/*
 * Holds one result of a call-minutes and data-flow query: the total, used and remaining amounts
 * for each, a fee value, the creating phone, names, statuses, a group id and tariff codes, plus
 * two lists of per-member rows. Every value is kept as a String, so nothing here does arithmetic
 * or range checks, and callers that compare or add amounts must parse them and handle null or
 * non-numeric text. The full constructor and the setters only assign references, so the two member
 * lists are shared with whoever passed them in, and later changes to those lists show through the
 * getters.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.List;

public class AsFreeMinqry {
	/**
	 * The three call-minute fields are independent, and nothing keeps remain equal to total minus
	 * used. For example, total "100" and used "30" do not produce remain "70" unless the caller
	 * sets it.
	 */
	private String totalCallMinutes;
	private String usedCallMinutes;
	private String remainCallMinutes;
	/**
	 * The flow figures follow the same rule as the minutes: total, used and remaining are each
	 * stored as given, with no relation enforced between them.
	 */
	private String totalFlow;
	private String usedFlow;
	private String remainFlow;
	private String feeMain;
	private String createPhone;
	/**
	 * Holds the per-member rows for the minutes part. The no-argument constructor leaves this list
	 * null, unlike the lists in IndexProduct and MoreProduct, which start empty, so readers must
	 * null-check it.
	 */
	private List<AsFreeMinqryMember> asFreeMinqryMinmem;
	/**
	 * Holds the per-member rows for the flow part. It is kept apart from the minutes list even
	 * though both lists use the same element type.
	 */
	private List<AsFreeMinqryMember> asFreeMinqryFlowmem;
	
	private String minutesName;
	private String flowName;
	private String minStatus;
	private String flowStatus ; 
	private String groupId ;
	private String parentTraiff ;
	/**
	 * This field starts with a capital letter, unlike the parameter openFlowStates, so the
	 * constructor and setter reach it without "this." The bean property seen through
	 * getOpenFlowStates is still openFlowStates.
	 */
	private String OpenFlowStates ;
	
	private String flowTraiff;
	
	public AsFreeMinqry() {
		super();
	}

	/**
	 * The parameter order differs from the field declarations: fee and phone come first,
	 * flowTraiff comes before openFlowStates, and the lists come last. Positional calls must
	 * therefore follow this signature. All eighteen values are assigned as given, with no checks.
	 */
	public AsFreeMinqry(String feeMain, String createPhone,
			String totalCallMinutes, String usedCallMinutes,
			String remainCallMinutes, String totalFlow, String usedFlow,
			String remainFlow, String minutesName, String flowName,
			String minStatus, String flowStatus, String groupId,
			String parentTraiff, String flowTraiff, String openFlowStates,
			List<AsFreeMinqryMember> asFreeMinqryMinmem,
			List<AsFreeMinqryMember> asFreeMinqryFlowmem) {
		super();
		this.feeMain = feeMain;
		this.createPhone = createPhone;
		this.totalCallMinutes = totalCallMinutes;
		this.usedCallMinutes = usedCallMinutes;
		this.remainCallMinutes = remainCallMinutes;
		this.totalFlow = totalFlow;
		this.usedFlow = usedFlow;
		this.remainFlow = remainFlow;
		this.minutesName = minutesName;
		this.flowName = flowName;
		this.minStatus = minStatus;
		this.flowStatus = flowStatus;
		this.groupId = groupId;
		this.parentTraiff = parentTraiff;
		this.flowTraiff = flowTraiff;
		OpenFlowStates = openFlowStates;
		this.asFreeMinqryMinmem = asFreeMinqryMinmem;
		this.asFreeMinqryFlowmem = asFreeMinqryFlowmem;
	}

	public String getTotalCallMinutes() {
		return totalCallMinutes;
	}

	public void setTotalCallMinutes(String totalCallMinutes) {
		this.totalCallMinutes = totalCallMinutes;
	}

	public String getUsedCallMinutes() {
		return usedCallMinutes;
	}

	public void setUsedCallMinutes(String usedCallMinutes) {
		this.usedCallMinutes = usedCallMinutes;
	}

	public String getRemainCallMinutes() {
		return remainCallMinutes;
	}

	public void setRemainCallMinutes(String remainCallMinutes) {
		this.remainCallMinutes = remainCallMinutes;
	}

	public String getTotalFlow() {
		return totalFlow;
	}

	public void setTotalFlow(String totalFlow) {
		this.totalFlow = totalFlow;
	}

	public String getUsedFlow() {
		return usedFlow;
	}

	public void setUsedFlow(String usedFlow) {
		this.usedFlow = usedFlow;
	}

	public String getRemainFlow() {
		return remainFlow;
	}

	public void setRemainFlow(String remainFlow) {
		this.remainFlow = remainFlow;
	}

	public String getFeeMain() {
		return feeMain;
	}

	public void setFeeMain(String feeMain) {
		this.feeMain = feeMain;
	}

	public String getCreatePhone() {
		return createPhone;
	}

	public void setCreatePhone(String createPhone) {
		this.createPhone = createPhone;
	}

	public List<AsFreeMinqryMember> getAsFreeMinqryMinmem() {
		return asFreeMinqryMinmem;
	}

	public void setAsFreeMinqryMinmem(List<AsFreeMinqryMember> asFreeMinqryMinmem) {
		this.asFreeMinqryMinmem = asFreeMinqryMinmem;
	}

	public List<AsFreeMinqryMember> getAsFreeMinqryFlowmem() {
		return asFreeMinqryFlowmem;
	}

	public void setAsFreeMinqryFlowmem(List<AsFreeMinqryMember> asFreeMinqryFlowmem) {
		this.asFreeMinqryFlowmem = asFreeMinqryFlowmem;
	}

	public String getMinutesName() {
		return minutesName;
	}

	public void setMinutesName(String MinutesName) {
		this.minutesName = MinutesName;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String FlowName) {
		this.flowName = FlowName;
	}

	public String getMinStatus() {
		return minStatus;
	}

	public void setMinStatus(String minStatus) {
		this.minStatus = minStatus;
	}

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getParentTraiff() {
		return parentTraiff;
	}

	public void setParentTraiff(String parentTraiff) {
		this.parentTraiff = parentTraiff;
	}

	public String getOpenFlowStates() {
		return OpenFlowStates;
	}

	public void setOpenFlowStates(String openFlowStates) {
		OpenFlowStates = openFlowStates;
	}

	public String getFlowTraiff() {
		return flowTraiff;
	}

	public void setFlowTraiff(String flowTraiff) {
		this.flowTraiff = flowTraiff;
	}

}
