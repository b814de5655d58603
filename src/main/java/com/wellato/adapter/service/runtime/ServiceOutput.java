/*
 * Tags a ServiceData node as service output without adding any members.
 */
package com.wellato.adapter.service.runtime;

public interface ServiceOutput extends ServiceData {
}
