/*
 * API versions an export product can be built for; one is defined.
 */
package io.lorraria.productdataexport.api;

public enum ApiVersion {
    V0_2
}
