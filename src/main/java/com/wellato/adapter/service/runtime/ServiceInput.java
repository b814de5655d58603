/*
 * Tags a ServiceData node as service input without adding any members.
 */
package com.wellato.adapter.service.runtime;

public interface ServiceInput extends ServiceData {
}
