/*
 * Follow or unfollow reply; only BaseResponse's status and message are read.
 */
package com.melvero.lottorefueling.mainui.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class LikeR extends BaseResponse {

}
