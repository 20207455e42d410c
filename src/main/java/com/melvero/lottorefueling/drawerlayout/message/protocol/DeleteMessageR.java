/*
 * Gson target for the delete reply; declares nothing beyond BaseResponse.
 */
package com.melvero.lottorefueling.drawerlayout.message.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class DeleteMessageR extends BaseResponse{

}
