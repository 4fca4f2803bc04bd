/*
 * Callback the adapter uses to report a tapped row position and its action word.
 */
package com.evneren.service_provided.serviceinterface;

public interface ServiceInteface {

    public void getSelectPos(int pos,String type);
}
