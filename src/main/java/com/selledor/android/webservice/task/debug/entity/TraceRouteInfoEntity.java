/*
 * Holds one traceroute hop as filled by TraceRoute: the answering address, the elapsed
 * milliseconds of its ping stored as a float, and the command prefix used, with the Gson names for
 * each field.
 */
package com.selledor.android.webservice.task.debug.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TraceRouteInfoEntity implements Serializable
{
	@SerializedName("ip")
	private String ip;

	@SerializedName("responseTime")
	private float responseTime;

	@SerializedName("command")
	private String command;

	public String getCommand()
	{
		return command;
	}

	public String getIp()
	{
		return ip;
	}

	public float getResponseTime()
	{
		return responseTime;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public void setResponseTime(float responseTime)
	{
		this.responseTime = responseTime;
	}
}
