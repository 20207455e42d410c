/*
 * Answer to the coupon exchange; its status and message come from BaseResponse.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class ExchangeCouponR extends BaseResponse {

}
