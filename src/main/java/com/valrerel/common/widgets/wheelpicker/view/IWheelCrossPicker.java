/*
 * Package-private contract that lets a wheel picker switch its scrolling orientation.
 */
package com.valrerel.common.widgets.wheelpicker.view;

interface IWheelCrossPicker {

    void setOrientation(int orientation);
}
