/*
 * Opens MessageDetailActivity for a tapped notice row, passing the row's content string under the
 * "url" extra. It acts only when the network is available and the row has non-empty content.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.lottorefueling.drawerlayout.message.MessageDetailActivity;
import com.melvero.lottorefueling.drawerlayout.message.bean.MessageListBean;
import com.valvitec.wzframe.util.NetworkUtil;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	private final NoticeMessageFragment fragment;
	NoticeItemClickListener(NoticeMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // When offline a tap does nothing at all, with no toast or error view.
		 if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
             MessageListBean message =
                     (MessageListBean) parent.getItemAtPosition(position);
             // TextUtils.isEmpty treats both null and "" as empty, so rows without content cannot
             // be opened.
             if (message != null && !TextUtils.isEmpty(message.getContent())) {
                 Intent intent = new Intent(fragment.getActivity(), MessageDetailActivity.class);
                 intent.putExtra("url", message.getContent());
                 fragment.getActivity().startActivity(intent);
             }
        }

	}

}
