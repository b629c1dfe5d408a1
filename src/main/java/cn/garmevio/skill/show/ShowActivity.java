/*
 * Runs a two-page introduction that leads into MainTabs. onCreate builds both page views up front
 * with createPageView, hands them to ShowPagerAdapter, and registers this activity for page
 * changes so onPageSelected can keep currentPage. Only the second page carries the enter button,
 * and clicking it starts MainTabs and finishes this activity. The back key is swallowed, so that
 * button is the way forward.
 */
package cn.garmevio.skill.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.garmevio.skill.MainTabs;
import cn.garmevio.skill.R;

import java.util.LinkedList;

public class ShowActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * Parallel arrays indexed by page number. Each array needs an entry for every page onCreate
	 * builds, here indices 0 and 1.
	 */
	int[] primaryImages = new int[] {R.drawable.show01, R.drawable.show03};
	int[] secondaryImages = new int[] {R.drawable.show02, R.drawable.show04};
	
	int currentPage = 0;
    ViewPager viewPager;
    ShowPagerAdapter adapter;
    LinkedList views;
    
	public View createPageView(int page, Context context) {

		View v = LayoutInflater.from(context).inflate(R.layout.show_page, null);

		((ImageView) v.findViewById(R.id.show_primary_image)).setImageResource(primaryImages[page]);
		((ImageView) v.findViewById(R.id.show_secondary_image)).setImageResource(secondaryImages[page]);
		
		Button button = (Button) v.findViewById(R.id.show_enter_button);
		// Only the last page, index 1, gets a visible button wired to onClick. On page 0 the
		// button is GONE, so it takes no layout space either.
		if(page == 1) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		} else {
			button.setVisibility(View.GONE);
		}
		
		return v;
	}

	/**
     * 触发键盘事件，返回键被拦截
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Starts as true, so a back press is reported as handled without reaching super and never
        // closes this screen. Every other key goes through the default dispatch.
        boolean re = true;

        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    int count = event.getRepeatCount();
                    
                }
                break;
            default:
                re = super.dispatchKeyEvent(event);
                break;
        }

        return re;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_page_widget);
        
        this.viewPager = (ViewPager) this.findViewById(R.id.show_view_pager);
        this.views = new LinkedList();
                
        // The bound of 2 must not exceed the length of primaryImages and secondaryImages, or
        // createPageView indexes past their ends.
        for (int i = 0; i < 2; i++)
        {
            this.views.add(this.createPageView(i, this));
        }
        adapter = new ShowPagerAdapter(views);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnPageChangeListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_enter_button:
			startActivity(new Intent(this, MainTabs.class));
			// Finishing removes the intro from the back stack, so pressing back in MainTabs does
			// not return here.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}
}
