package com.brarofen.mvc;

/**
 * The parent interface of all actions.
 */
public interface Action {

    /**
     * This method is called when an action occurs
     */
    public void execute();

    /**
     * This action will not do anything.
     */
    public class EmptyAction implements Action {

        /**
         * This method will do nothing
         */
        @Override
        public void execute() {

        }

    }
}
