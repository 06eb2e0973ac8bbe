/*
 * Holds the view, so actions and continuations can reach its context and callbacks.
 */
package main

class MainPresenter(private val view: MainView){

    fun getView():MainView{
        return view
    }

}
