/*
 * Holds the single AppExitManager that getInstance returns, created when this class loads.
 */
package com.valvitec.wzframe.activity;

/**
 * 功能：AppExitManager的单实例功能实现
 */
class ActivityStackHolder {
	static AppExitManager instance = new AppExitManager();
}
