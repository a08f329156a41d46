/*
 * An empty fragment that adds nothing to BaseFragment2 except a bare companion object.
 */
package app.auth

import app.ui4.BaseFragment2

class AuthHost : BaseFragment2() {

    companion object
}
