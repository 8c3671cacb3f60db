/*
 * Asks the user about a frequently watched section and, when they confirm, saves it as the startup
 * interface on the server and locally. createNewsDialog maps a section type code to its label,
 * builds the prompt and shows a dialog held in dialog2. The confirm button calls
 * setSmartInterface, which posts the type and writes it through SCpublishHelper only when the
 * server reports success. The dismiss listener clears dialog2 only if the closed dialog is still
 * the current one.
 */
package com.dorrolor.sichuan_publish.utils;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.view.Builder;
import com.dorrolor.sichuan_publish.view.UsualDialogger;

import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class SamartInterfaceUtil {
    public static Handler handler = new Handler();
  static  private AlertDialog dialog;
  static  private Builder builder;
    //设置智能界面
    public static  void setSmartInterface(final Context context, final int smartInterface, BaseNetFragment fragment) {
        OnNextListener onNextListener=new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // The local value changes only after the server accepts it. A failed request
                // leaves SCpublishHelper.getSmartInterface unchanged.
                if(result.isSuccess()){
                    SCpublishHelper.setSmartInterface(context, smartInterface);
                }
            }
        };
        Map<String, String> map = ToolsUtils.obtainPublicParams();
        // The type is sent as a decimal string, for example 13 becomes "13".
        map.put("smartinterface", smartInterface+"");
        fragment.registerDisposable(new NoProgressSubscriber(onNextListener));
        RxManager.toSubscribe(Api.getInstance().setSmartinterface(map), new NoProgressSubscriber(onNextListener));


    }
    /**
     * Holds the last dialog shown until it is closed. The listener closures test it for null and dismiss whichever
     * dialog was assigned most recently.
     */
    private static UsualDialogger dialog2 =null;
    //新闻的提示
    public static void createNewsDialog(Context context, BaseNetFragment fragment, int type){
        String  message="";
        String  interfacetype="";
        // A type with no case, such as 1 or 5, leaves the label empty, and the dialog still opens
        // with empty quotes in its message.
        switch (type){
            case 2://一站通

                interfacetype="一站通";
                break;
            case 3://发布系
                interfacetype="发布系";

                break;
            case 4://直播
                interfacetype="直播";

                break;
            case 11://权威发布
                interfacetype="权威发布";

                break;
            case 12://政务政策

                interfacetype="政务政策";

                break;
            case 13://城市

                interfacetype="城市";

                break;
            case 14://民生

                interfacetype="民生";

                break;
            case 15://数据报告

                interfacetype="数据报告";

                break;
            case 16://公益
                interfacetype="公益";

                break;
            case 17://问政

                interfacetype="问政";

                break;
            case 18://融媒产品

                interfacetype="融媒产品";

                break;

        }
          // The same label appears twice in the prompt. For type 14 both quoted parts read 民生.
          message="系统发现你经常观看\""+interfacetype+"\",已自动将\""+interfacetype+"\"设置为应用启动后自动进入的界面你是否需要？";
        //提醒用户是否将该界面设置为启动后进入的界面

           dialog2= UsualDialogger.Builder(context)
                .setMessage(message)
                .setOnConfirmClickListener("需要", v -> {
                    if(dialog2 != null){
                        dialog2.dismiss();
                    }
                    // type is passed on unchanged, so the stored smart interface equals the
                    // section code in the prompt, for example 13 for 城市.
                    setSmartInterface(context,type,fragment);
                })
                .setOnCancelClickListener("不需要",v -> {
                            if(dialog2 != null){
                                dialog2.dismiss();
                            }
                        }
                ).build();
        // Released however it closes: 需要, 不需要 or the back key.
        dialog2.setOnDismissListener(d -> {
            // The identity check keeps a newer dialog's reference when an older dialog is
            // dismissed after being replaced.
            if (dialog2 == d) {
                dialog2 = null;
            }
        });
        dialog2.shown();
    }

}
