/*
 * Answer to an order cancel, carrying only BaseResponse's status and message.
 */
package com.melvero.lottorefueling.drawerlayout.order.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class CancelOrderR extends BaseResponse {

}
