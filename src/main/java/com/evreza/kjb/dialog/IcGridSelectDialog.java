/*
 * Shows a titled grid of MainIconEntity items in a dialog and reports the tapped item to a
 * listener before closing. The caller fills the list with setList, can mark one item with
 * setSelectEntity and sets the title, all before show(). This order matters because onCreate reads
 * the list and title once, when the dialog is first built. The same list is handed to the grid
 * adapter, so the click position indexes straight into it.
 */
package com.evreza.kjb.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.GridSelectAdapter;
import com.evreza.kjb.entity.MainIconEntity;

import java.util.List;

/**
 * 选择网格Dailog
 */
public class IcGridSelectDialog extends AlertDialog {

    // 标题
    private TextView msg_title;
    /**
     * Kept here because the custom layout's title view, not the default dialog title, displays it;
     * it is read only in onCreate.
     */
    private CharSequence title = "提示";

    // 上下文
    private Context context;

    //GridView
    private GridView gv_paytype;

    //数据源
    List<MainIconEntity> list;

    public IcGridSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected IcGridSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public IcGridSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grid_select_content);

        msg_title = (TextView) findViewById(R.id.msg_title);
        msg_title.setText(title);
        gv_paytype = (GridView) findViewById(R.id.gv_paytype);

        // Built once from whatever list is set at this point; a later setList does not reach the
        // grid.
        GridSelectAdapter adapter = new GridSelectAdapter(context,list);
        gv_paytype.setAdapter(adapter);

        gv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(onGridSelectListener != null){
                    onGridSelectListener.OnGridSelect(list.get(i));
                }
                // Runs on every click, with or without a listener.
                dismiss();
            }
        });

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
    }

    public void setList(List<MainIconEntity> list) {
        this.list = list;
    }

    /**
     * Clears the flag on every item except those whose id equals the given entity's id. It needs
     * setList first, because iterating a null list throws.
     */
    public void setSelectEntity(MainIconEntity entity){
        for(MainIconEntity mainIconEntity : list){
            if(mainIconEntity.getId() == entity.getId()){
                mainIconEntity.setIssel(true);
            }else{
                mainIconEntity.setIssel(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnGridSelectListener{
        public void OnGridSelect(MainIconEntity mainIconEntity);
    }

    public void setOnGridSelectListener(OnGridSelectListener onGridSelectListener) {
        this.onGridSelectListener = onGridSelectListener;
    }

    private OnGridSelectListener onGridSelectListener;
}
