/*
 * Gson target for the delete-follow reply, holding only BaseResponse's status and message.
 */
package com.melvero.lottorefueling.drawerlayout.Follow.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class DeleteFollowR extends BaseResponse{

}
