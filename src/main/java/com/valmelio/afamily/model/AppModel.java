package com.valmelio.afamily.model;

/**
 * 应用条目；only the element type of MoreappActivity's list, it carries no data yet.
 */
public class AppModel {

}
