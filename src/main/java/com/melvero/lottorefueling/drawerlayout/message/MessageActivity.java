/*
 * Message centre screen with tab buttons, a sliding cursor image and one NoticeMessageFragment per
 * shown tab. initView fills tabButtons and fragments, then marks tab 0 and shows its fragment. A
 * click sets clickedTabIndex, slides the cursor half a screen width per tab step, and shows the
 * matching fragment while hiding the rest. Fragments are added to the container on first display
 * and afterwards only shown or hidden, so each keeps its state across tab switches.
 * currentTabIndex and clickedTabIndex index both tabButtons and fragments.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.tab.TabIndicatorHelper;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.drawerlayout.message.fragment.NoticeMessageFragment;
import com.valvitec.wzframe.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [消息页面]
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener{

	private Button firstTabButton, secondTabButton, thirdTabButton;
	private List<Button> tabButtons;
	private ImageView cursorImage;
	/**
	 * halfScreenWidth is the cursor step, so tab i sits at i*halfScreenWidth pixels.
	 */
	private int currentTabIndex = 0,halfScreenWidth=0,clickedTabIndex=0;
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private NoticeMessageFragment noticeFragment2,noticeFragment3;

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.router_name_message_center));
		firstTabButton=(Button) getViewById(R.id.first_item_btn);
		secondTabButton=(Button) getViewById(R.id.second_item_btn);
		thirdTabButton=(Button) getViewById(R.id.third_item_btn);
	    cursorImage=(ImageView) getViewById(R.id.first_tab_cursor_iv);
		
		// This is integer halving. For example, a 1080-pixel-wide screen gives 540, so the cursor
		// for tab 1 starts at x=540.
		halfScreenWidth=StorageUtil.getScreenWidth(this)/2;
		
		fragmentManager=getSupportFragmentManager();
		
		tabButtons=new ArrayList<Button>();
		tabButtons.add(firstTabButton);
		tabButtons.add(secondTabButton);
		tabButtons.add(thirdTabButton);
		
		//初始化各个fragment
		initFragments();
		
		//初始化选中状态
	    TabIndicatorHelper.getInstance(this).updateTabs(this, tabButtons.get(currentTabIndex), tabButtons);
	    
		//初始化游标位置
		TabIndicatorHelper.getInstance(this).moveCursor(0*halfScreenWidth, halfScreenWidth*currentTabIndex, cursorImage);
		
		//默认显示首个fragment,此设置不可放在initFragments()前面，否则空指针
		showFragment(currentTabIndex);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_message, viewGroup,false);
	}

	@Override
	protected void setOnClickListener() {
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
	}
	
	private void initFragments(){
		fragments=new ArrayList<Fragment>();
		noticeFragment2=new NoticeMessageFragment();
		// By list position, message type 2 backs tab 0 and message type 3 backs tab 1.
		noticeFragment2.setMessageType(2);
		fragments.add(noticeFragment2);
		noticeFragment3=new NoticeMessageFragment();
		noticeFragment3.setMessageType(3);
		fragments.add(noticeFragment3);
	}
	
	/**
	 * 显示制定tab的Fragment
	 */
	private void showFragment(int position){
	
		   // One transaction covers the whole switch. The chosen fragment is shown or added, and
		   // every other fragment that is already added is hidden.
		   FragmentTransaction transaction = fragmentManager.beginTransaction();

		   for (int i = 0; i < fragments.size(); i++) {
			   Fragment fragment = fragments.get(i);
	                if (i == position) {
	                    if (fragment.isAdded()) {
	                        transaction.show(fragment);
	                    } else {
	                        // On first display the fragment is added to fragment_container. Later
	                        // switches only show or hide it.
	                        transaction.add(R.id.fragment_container, fragment);
	                    }
	                } else {
	                    if (fragment.isAdded()) {
	                        transaction.hide(fragment);
	                    }
	                }
	            }
	            transaction.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.first_item_btn:
			clickedTabIndex=0;
			onTabClicked(view);
			break;
		case R.id.second_item_btn:
			clickedTabIndex=1;
			onTabClicked(view);
			break;
		case R.id.third_item_btn:
			
			break;
		}

	}
	private void onTabClicked(View view) {
		//获取当前点击的tab
		int currentIndex=currentTabIndex;
		// Clicks on views that are not one of the tab buttons are ignored.
		if(tabButtons.contains(view)){
			//移动游标
			TabIndicatorHelper.getInstance(this).moveCursor(currentIndex*halfScreenWidth, halfScreenWidth*clickedTabIndex, cursorImage);
			// Updated only after moveCursor has used the old index as its start point. For
			// example, going from tab 0 to tab 1 slides the cursor from 0 to halfScreenWidth.
			currentTabIndex=clickedTabIndex;
			
			//更新tab字体颜色
			TabIndicatorHelper.getInstance(this).updateTabs(this, (Button)view, tabButtons);
			
		    //显示制定fragment
			showFragment(clickedTabIndex);
		
		}
		
	}
	
}
