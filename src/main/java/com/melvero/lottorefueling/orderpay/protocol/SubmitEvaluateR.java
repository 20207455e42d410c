/*
 * Reply to the comment submission; only the inherited status and message are read.
 */
package com.melvero.lottorefueling.orderpay.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class SubmitEvaluateR extends BaseResponse
{

}
