/*
 * Response type for the feedback request; it adds nothing to BaseResponse.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class FeedbackR extends BaseResponse {

}
