/*
 * Lists completed downloads so the user can delete them. Each onResume refills the downloads list
 * from PackageDao and refreshes the DeleteDownloadAdapter built over it. confirmDelete asks for
 * confirmation and hands the chosen skill to DeleteConfirmListener. deleteDownload resets the
 * package record before removing its files.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.DeleteDownloadAdapter;
import cn.garmevio.skill.adapter.DownloadAdapter;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.db.PackageDao;
import cn.garmevio.skill.model.SkillDetail;

import java.util.ArrayList;

public class DeleteDownloadActivity extends Activity implements View.OnClickListener {

    ListView listView;
    ArrayList downloads;
    DownloadAdapter adapter;
    
    /**
     * Clears and refills the same list object the adapter was built with instead of replacing it,
     * then notifies the adapter. A null result from the DAO leaves the old rows in place and
     * returns false.
     */
    final boolean reloadDownloads() {
    	PackageDao dao = new PackageDao(this);
    	ArrayList packages = dao.listCompletedPackages();
    	if (packages != null) {
    		downloads.clear();
    		downloads.addAll(packages);
    		adapter.notifyDataSetChanged();
    		return true;
    	}
    	
    	return false;
    }
    
    final boolean deleteDownload(SkillDetail skill) {
    	PackageDao dao = new PackageDao(this);
    	// Files are deleted only after resetPackage succeeds, and the return value is that of the
    	// file deletion. If the reset fails, nothing on disk is touched.
    	if (dao.resetPackage(skill.getSkillId())) {
    		return PathUtil.deletePackage(skill.getSkillId());
    	}
    	return false;
    }
    
    //弹出删除本地提示框
    public void confirmDelete(final SkillDetail skill) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除?");
        builder.setTitle("提示");

        // The listener is given the skill, so the confirmation acts on the row the dialog was
        // opened for.
        builder.setPositiveButton("确认", new DeleteConfirmListener(this, skill));

        builder.setNegativeButton("取消", new DeleteCancelListener(this));

        builder.create().show();
    }
    
    @Override
    public void onClick(View v) {
    	// The close button is the only view registered with this listener, so other ids are
    	// ignored.
    	if (v.getId() == R.id.app_close) {
    		this.finish();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_delete_view);
        
        listView = (ListView) this.findViewById(R.id.my_download_list);
        // A cache colour hint of 0 is transparent, so the list keeps showing its bg_main
        // background while scrolling instead of a solid fill.
        listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundResource(R.color.bg_main);
		listView.setVerticalScrollBarEnabled(false);
        
        downloads = new ArrayList();
        adapter = new DeleteDownloadAdapter(this, downloads);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        
        // 标题栏中关闭按钮的事件处理
        this.findViewById(R.id.app_close).setOnClickListener(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		// 重新加载下载列表
		reloadDownloads();
	}
}
