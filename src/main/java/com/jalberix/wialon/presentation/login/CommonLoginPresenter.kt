/*
 * An injectable class with no members; constructing it has no effect.
 */
package com.jalberix.wialon.presentation.login

import javax.inject.Inject

class CommonLoginPresenter @Inject constructor()
