/*
 * Reads the system build.prop file from the device root directory into a Properties table when an
 * instance is built, and answers queries by delegating each one to that table. getInstance builds
 * a new reader on every call, so each call reads the file again. A missing or unreadable file
 * reaches the caller as an IOException from getInstance.
 */
package com.ximalaya.ting.android.host.util.common;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildPropReader
{
	private final Properties properties;

	private BuildPropReader() throws IOException
	{
		this.properties = new Properties();
		FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		this.properties.load(fis);
		fis.close();
	}

	public static BuildPropReader getInstance() throws IOException
	{
		return new BuildPropReader();
	}

	public boolean containsKey(Object key)
	{
		return this.properties.containsKey(key);
	}

	public boolean containsValue(Object value)
	{
		return this.properties.containsValue(value);
	}

	/**
	 * Returns the table's own key view, not a copy, so changes made through it change this reader
	 * too.
	 */
	public Set<Object> keySet()
	{
		return this.properties.keySet();
	}

	public Enumeration<Object> keys()
	{
		return this.properties.keys();
	}

	public int size()
	{
		return this.properties.size();
	}

	public Collection<Object> values()
	{
		return this.properties.values();
	}

	public Set<Map.Entry<Object, Object>> entrySet()
	{
		return this.properties.entrySet();
	}

	public boolean isEmpty()
	{
		return this.properties.isEmpty();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public String getProperty(String key)
	{
		return this.properties.getProperty(key);
	}

	/**
	 * Returns defaultValue instead of null when the key is absent.
	 */
	public String getPropertyOrDefault(String key, String defaultValue)
	{
		return this.properties.getProperty(key, defaultValue);
	}
}
