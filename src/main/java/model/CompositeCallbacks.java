/*
 * Combines the x5 callback interfaces into one type, so that a single object can be passed
 * wherever any of them is expected; it adds no methods of its own.
 */
package model;

import x5.h_2;
import x5.i_2;
import x5.j_2;
import x5.k_2;
import x5.m;
import x5.n_2;
import x5.p_2;
import x5.q_2;
import x5.r_2;
import x5.s_2;
import x5.t_2;
import x5.u_2;
import x5.v_2;
import x5.w_2;

public interface CompositeCallbacks extends 
        p_2,
        q_2,
        r_2,
        s_2,
        t_2,
        u_2,
        v_2,
        w_2,
        x5.b_2,
        x5.c_2,
        x5.e_2,
        x5.f_2,
        x5.g_2,
        h_2,
        i_2,
        j_2,
        k_2,
        m,
        n_2 {
}
