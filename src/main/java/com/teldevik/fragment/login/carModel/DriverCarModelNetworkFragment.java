/*
 * Implements the base class's abstract server actions as Volley requests. Each action turns on the
 * loading state, then sends one request with a single listener instance as both its success and
 * error callback. Add, delete and update use ReceiveListener, which fetches the lists again
 * afterwards. The fetch uses FleetCarModelListener, selection uses SelectCarModelListener, and the
 * member page uses MemberUrlListener.
 */
package com.teldevik.fragment.login.carModel;

import app.api2.ApiRequests;
import network.api.ServerApi;

public abstract class DriverCarModelNetworkFragment extends DriverCarModelListenerFragment {

    @Override
    protected void addDriverCar(String carModelId, String carNumber) {
        showLoading(true);
        ReceiveListener receiveListener = new ReceiveListener();
        ApiRequests.getInstance().addCar(carModelId, carNumber, receiveListener, receiveListener);
    }

    @Override
    protected void openMemberPage(String memberUrl){
        showLoading(true);
        // The base URL is kept in the listener, because the token arrives only in the reply.
        MemberUrlListener memberUrlListener = new MemberUrlListener(memberUrl);
        ServerApi.getInstance().createLoginToken(memberUrlListener, memberUrlListener);
    }

    @Override
    protected void removeDriverCar(String driverCarId) {
        showLoading(true);
        ReceiveListener receiveListener = new ReceiveListener();
        ApiRequests.getInstance().deleteCar(driverCarId, receiveListener, receiveListener);
    }

    @Override
    protected void fetchCarModels() {
        showLoading(true);
        FleetCarModelListener fleetCarModelListener = new FleetCarModelListener();
        // The car driver list reply carries both the regular and the fleet car lists.
        ApiRequests.getInstance().getCarDriverList(fleetCarModelListener, fleetCarModelListener);
    }

    @Override
    protected void selectDriverCarModel(String driverCarId) {
        showLoading(true);
        SelectCarModelListener selectCarModelListener = new SelectCarModelListener();
        // On success the listener may store a new auth token and leave this screen.
        ApiRequests.getInstance().selectCar(driverCarId, selectCarModelListener, selectCarModelListener);
    }

    @Override
    protected void replaceDriverCar(String driverCarId, String carModelId, String carNumber) {
        showLoading(true);
        ReceiveListener receiveListener = new ReceiveListener();
        ApiRequests.getInstance().updateCar(driverCarId, carModelId, carNumber, receiveListener, receiveListener);
    }

}
