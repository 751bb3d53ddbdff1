/*
 * Holds a pending flag and string in one lazily created instance, in memory only, so after a
 * process restart they are back to false and null.
 */
package com.selledor.android.manager;

public class TransientStateManager {

	private static TransientStateManager instance = null;
	private boolean pendingFlag = false;
	private String pendingValue = null;

	public static TransientStateManager getInstance() {
		if (instance == null) {
			instance = new TransientStateManager();
		}

		return instance;
	}

	public String getPendingValue() {
		return pendingValue;
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public void setPendingFlag(boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public void setPendingValue(String pendingValue) {
		this.pendingValue = pendingValue;
	}

}
