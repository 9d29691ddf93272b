/*
 * Pairs the view and presenter interfaces of the child list screen. The view shows children, wait
 * and error states, swaps one child's photo by position and launches activities for a result. The
 * presenter lists and deletes by user id and takes forwarded activity results.
 */
package com.torlara.superpontos.presentation.Child.Main;

import android.content.Intent;

import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.mvp.DeloreBasePresenter;
import com.torlara.superpontos.framework.mvp.DeloreBaseView;

import java.util.ArrayList;

public class ChildMainContract {
  public interface View extends DeloreBaseView {
    void process(ArrayList<Child> data);

    void showWait(int msgId);
    void hideWait();

    void changePhoto(Child child, int position);
    void startActivityForResult(Intent intent, int requestCode);
  }

  public interface Presenter extends DeloreBasePresenter {
    void setView(View v);
    void list(String uid);
    void del(String uid, String id);

    void onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
