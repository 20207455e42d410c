/*
 * Serializable placeholder for a car entry; it declares no fields of its own.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;

/**
 * 车辆（地图列表应答中的 car 项；应用不读取其字段）
 */
public class CarBean implements Serializable {
	private static final long	serialVersionUID	= 1L;
}
