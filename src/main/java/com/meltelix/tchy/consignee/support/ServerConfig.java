/*
 * Mutable static server settings: host, port, a dynamic-domain lookup URL, a flag enabling it, and
 * a resolved host starting empty.
 */
package com.meltelix.tchy.consignee.support;

/**
 * 服务器参数配置
 */
public class ServerConfig
{
	public static String HOST = "203.0.113.17";
	public static int PORT = 9527;
	public static String DOMAIN_URL = "http://config.logistics.example/app-server-center/domainNameDynamicServlet";
	public static boolean useDynamicDomain = false;
	public static String resolvedHost = "";
}
