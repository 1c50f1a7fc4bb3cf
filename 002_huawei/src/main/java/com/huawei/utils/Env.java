/*
 * Keeps process-wide settings in static fields: the start time is fixed when the class loads, and
 * the web root, configuration and resource bundle are each built on first request and reused
 * after. A failed lookup leaves its field null, so the next call tries again. If setConfig runs
 * before getConfig, the app.xml file is never read.
 */
package com.huawei.utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 从框架中获取系统变量
 */
public class Env
{
	static Date startTime = new Date();
	static String webroot;
	static String httpPort;
	static String httpsPort;
	static Cfg config;
	static Resource resource;

	public static String getWebRoot()
	{
		try
		{

			if (webroot == null)
			{
				// The web root comes by reflection from InitBegin's static getWebRoot, so that
				// class is not needed at compile time; any failure is logged at debug level and
				// null is returned.
				Class c = Class.forName("com.huawei.insa2.core.InitBegin");
				Method m = c.getMethod("getWebRoot");
				webroot = (String) m.invoke(null);
			}
		}
		catch (Exception ex1)
		{
			Logger.getLogger(Env.class).debug(ex1);
		}

		return webroot;
	}

	public static Date getStartTime()
	{
		return startTime;
	}

	public static void setConfig(Cfg cfg)
	{
		config=cfg;
	}
	public static Cfg getConfig()
	{
		if(config==null)
		{
			try
			{
				config=new Cfg("webroot/WEB-INF/app.xml");
			}
			catch(Exception ex)
			{ex.printStackTrace();}

		}
		return config;
	}
	public static Resource getResource()
	{
		if(resource == null)
		{
			try
			{
				resource=new Resource("webroot/WEB-INF/resource");
			}
			catch(IOException ex)
			{ex.printStackTrace();}

		}
		return resource;
	}
}
