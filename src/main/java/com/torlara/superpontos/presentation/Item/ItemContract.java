/*
 * Groups the two interfaces the item form uses. ItemView implements View to show progress,
 * messages and completion. ItemPresenter implements Presenter to save or edit an Item and report
 * back through that View.
 */
package com.torlara.superpontos.presentation.Item;

import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.mvp.DeloreBasePresenter;
import com.torlara.superpontos.framework.mvp.DeloreBaseView;

public class ItemContract {

   public interface View extends DeloreBaseView {
      void showMsg(String message);

      void requestFocus();

      void process();

      void showWait(int resId);

      void hideWait();
   }

   public interface Presenter extends DeloreBasePresenter {
      void setView(View view);

      void saveItem(Item item);

      void editItem(Item item);
   }
}
