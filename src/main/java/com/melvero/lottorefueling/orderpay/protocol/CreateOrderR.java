/*
 * Create-order reply: the inherited status and message, plus the order details that Gson maps from
 * the content field.
 */
package com.melvero.lottorefueling.orderpay.protocol;

import com.valvitec.wzframe.request.BaseResponse;

public class CreateOrderR extends BaseResponse
{
    private CreateOrderBean content;

    public CreateOrderBean getContent()
    {
        return content;
    }

    public void setContent(CreateOrderBean content)
    {
        this.content = content;
    }

}
