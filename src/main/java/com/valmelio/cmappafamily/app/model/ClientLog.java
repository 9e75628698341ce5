/*
 * Holds the fields of one client log entry: an id, a member id, a member phone, an operation and a
 * phone model.
 */
package com.valmelio.cmappafamily.app.model;

public class ClientLog {
	private long id;
	private String MemberId;
	private String MemPhone;
	private String operation;
	private String phoneModel;
}
