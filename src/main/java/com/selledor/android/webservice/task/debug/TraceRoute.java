/*
 * Traces the route to a host by running the system ping once per TTL value and recording which
 * address answered each hop. execute first checks for an active network. It then calls ping for
 * each TTL from 1 up to maxHop, and ping runs the command, times it and extracts the answering
 * address through parseIp. Results collect in traceInfoList, which every exit path returns.
 */
package com.selledor.android.webservice.task.debug;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.debug.entity.TraceRouteInfoEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TraceRoute
{

	private static final String FROM_PING = "From";

	private static final String SMALL_FROM_PING = "from";

	private static final String TIME_PING = "time=";

	private static final String PARENTHESE_CLOSE_PING = ")";

	private static final String PARENTHESE_OPEN_PING = "(";

	private static final String PING = "PING";

	private static final String UNREACHABLE_PING = "100%";

	private static final String EXCEED_PING = "exceed";

	private String urlToPing;

	private List<TraceRouteInfoEntity> traceInfoList = new ArrayList<TraceRouteInfoEntity>();

	private TraceRouteInfoEntity firstTraceInfo;

	private Context context;

	public TraceRoute(Context context)
	{
		this.context = context;
	}

	private String parseIp(String s)
	{
		String ip;
		if (s.contains(FROM_PING))
		{
			// Skips "From" plus the space after it.
			String t = s.substring(s.indexOf(FROM_PING) + 5);
			if (t.contains(PARENTHESE_OPEN_PING))
			{
				ip = t.substring(t.indexOf(PARENTHESE_OPEN_PING) + 1, t.indexOf(PARENTHESE_CLOSE_PING));
			}
			else
			{
				String firstLine = t.substring(0, t.indexOf("\n"));
				if (firstLine.contains(":"))
				{
					ip = firstLine.substring(0, firstLine.indexOf(":"));
				}
				else
				{
					ip = firstLine.substring(0, firstLine.indexOf(" "));
				}
			}
		}
		else
		{
			ip = s.substring(s.indexOf(PARENTHESE_OPEN_PING) + 1, s.indexOf(PARENTHESE_CLOSE_PING));
		}
		return ip;
	}

	private String parseTime(String s)
	{
		String time = "";
		if (s.contains(TIME_PING))
		{
			String t = s.substring(s.indexOf(TIME_PING) + 5);
			time = t.substring(0, t.indexOf(" "));
		}

		return time;
	}

	/**
	 * Runs one ping with the given TTL. Response time is wall-clock milliseconds from just before
	 * exec to the last line read, so it includes process start-up. Empty output throws, which ends
	 * the trace in execute.
	 */
	private TraceRouteInfoEntity ping(String url, int ttl) throws Exception
	{
		TraceRouteInfoEntity info = new TraceRouteInfoEntity();
		String cmd = "ping -c 1 -t " + String.format("%d ", ttl);
		long startTime = 0;
		long endTime = 0;
		startTime = System.currentTimeMillis();
		Process process = Runtime.getRuntime().exec(cmd + url);
		InputStreamReader reader = new InputStreamReader(process.getInputStream());
		BufferedReader buffer = new BufferedReader(reader);
		String line = null;
		String res = "";
		while ((line = buffer.readLine()) != null)
		{
			res += line + "\n";
			endTime = System.currentTimeMillis();
		}

		process.destroy();
		process.getInputStream().close();
		reader.close();
		buffer.close();

		if (!StringUtils.isEmpty(res))
		{
			info.setIp(parseIp(res));
			info.setResponseTime(endTime - startTime);
			info.setCommand(cmd);
		}
		else
		{
			throw new Exception();
		}
		return info;
	}

	/**
	 * Stops early when ping throws, when a hop repeats the previous hop's address, or when a later
	 * hop matches the first hop's address. With no active network, or with maxHop below 1, the
	 * list is returned without probing.
	 */
	public List<TraceRouteInfoEntity> execute(String url, int maxHop)
	{
		urlToPing = url;
		int ttl;
		if (!hasConnectivity())
			return traceInfoList;

		for (ttl = 1; ttl <= maxHop; ttl++)
		{
			TraceRouteInfoEntity info = null;
			try
			{
				info = ping(url, ttl);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return traceInfoList;
			}

			// The first hop is stored without comparison and becomes the reference for the stop
			// test below.
			if (ttl == 1)
			{
				firstTraceInfo = info;
				traceInfoList.add(info);
				continue;
			}
			else
			{
				if (traceInfoList.size() > 0 && traceInfoList.get(traceInfoList.size() - 1).getIp().equalsIgnoreCase(info.getIp()))
				{
					return traceInfoList;
				}
				traceInfoList.add(info);
			}

			if (!StringUtils.isEmpty(firstTraceInfo.getIp()) && firstTraceInfo.getIp().equalsIgnoreCase(info.getIp()))
				return traceInfoList;
		}
		return traceInfoList;
	}

	/**
	 * True only when an active network exists and reports itself connected; a null NetworkInfo
	 * counts as no connection.
	 */
	public boolean hasConnectivity()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectivityInfo = connectivityManager.getActiveNetworkInfo();
		if (connectivityInfo != null && connectivityInfo.isConnected())
			return true;
		return false;
	}
}
