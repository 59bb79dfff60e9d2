/*
 * Adds nothing to IBaseView; it only names a separate view type.
 */
package com.fenrora.dongdong.iview;

public interface ILocationView extends IBaseView{
}
