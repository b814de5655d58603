/*
 * The policy kinds are lowercase constants, so valueOf matches only those exact lowercase strings.
 */
package com.wellato.adapter.model;

public interface Policy {
    public enum POLICY_TYPE {
        always, ifrecordvalue, ondemand, never
    }
}
