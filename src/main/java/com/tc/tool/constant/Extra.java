/*
 * Holds two constant string keys named for a cookie XML store; the abstract class offers only
 * static access.
 */
package com.tc.tool.constant;

/**
 * Extra常量定义
 */
public abstract class Extra {

	
	// COOKIE XML SP
	public static final String COOKIE_XML = "com.trunksoft.rehabilitationhouse.constant.Extra.cookie_xml";
	public static final String COOKIE_XML_NAME = "com.trunksoft.rehabilitationhouse.constant.Extra.cookie_xml_name";
}
