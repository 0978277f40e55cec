/*
 * Writes one batch of downloaded event data into the local database: exhibitors, presenters,
 * sessions, contacts, sponsors, presenter–session links, links, surveys, social entries and, when
 * present, list items. Each kind goes to its own save call on one helper, in list order. Sessions
 * are sorted into two groups, depending on whether the user's session relations name them. All
 * getters except the list-items getter are used without a null check.
 */
package com.fenrevo.www.eventvisitor.utils;

import android.content.Context;

import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.fenrevo.www.eventvisitor.models.Link;
import com.fenrevo.www.eventvisitor.models.MultiEventItems;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.models.PresenterSessionRelation;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.SessionRelation;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Sponsor;
import com.fenrevo.www.eventvisitor.models.Survey;

public class PopulateDBHelper {

    /**
     * Reset at the start of each session iteration and read at its end, so it carries state only
     * within one iteration.
     */
    private static boolean addedToMySession;

    public static void populate_db(MultiEventItems mie, Context context) {

        // This one helper instance serves every save call in the batch.
        LocalDatabaseHelper conLocal = new LocalDatabaseHelper(context);


        //save exhibitors
        for (int count = 0; mie.getExhibitors().size() > count ; count++) {

            // Elements are cast one by one, so an element of another type throws
            // ClassCastException here. The same holds for every section below.
            Exhibitor exhibitor = (Exhibitor) mie.getExhibitors().get(count);
            if(exhibitor!=null){
                conLocal.SaveExhibitor(exhibitor);
            }
        }

        //save presenters
        for (int count = 0; mie.getPresenters().size() > count ; count++) {

            Presenter presenter = (Presenter) mie.getPresenters().get(count);
            if(presenter!=null){
                conLocal.SavePresenter(presenter);
            }
        }

        //save sessions
        for (int count = 0; mie.getSessions().size() > count ; count++) {
            addedToMySession = false;
            Session session = (Session) mie.getSessions().get(count);
            if (session!=null){
                // For example, a session with id "12" and relations whose session keys are "7" and
                // "12" matches the second relation and is saved as "mySession". The break ends the
                // scan, so the session is saved once. With no relations at all, no session can
                // match.
                for (int counter = 0; counter<mie.getUser_session_relations().size(); counter++){

                    // This is a plain String comparison, so "012" and "12" do not match.
                    if (session.getId().equals(((SessionRelation) mie.getUser_session_relations().get(counter)).getSessionRelationPkId())){
                        conLocal.SaveSession(session, "mySession");
                        addedToMySession = true;
                        break;
                    }
                }
            }

            // Catches sessions that no relation matched, so a non-null session is saved under
            // exactly one of the two group names.
            if (!addedToMySession) {
                conLocal.SaveSession(session, "allSession");
            }
        }

        //save contact information
        for (int count = 0; mie.getContacts().size() > count ; count++) {

            ContactInformation contactInformation = (ContactInformation) mie.getContacts().get(count);
            if(contactInformation!=null){
                conLocal.SaveContactInformation(contactInformation);
            }
        }

        //save sponsors
        for (int count = 0; mie.getSponsors().size() > count ; count++) {
            Sponsor sponsor = (Sponsor) mie.getSponsors().get(count);
            if(sponsor!=null){
                conLocal.SaveSponsor(sponsor);
            }
        }

        //save presenter session relation
        for (int count = 0; mie.getPresenter_session_relations().size() > count ; count++) {
            PresenterSessionRelation presenterSessionRelation = (PresenterSessionRelation) mie.getPresenter_session_relations().get(count);
            if(presenterSessionRelation!=null){
                conLocal.SavePresenterSessionRelation(presenterSessionRelation);
            }
        }

        //save links
        for (int count = 0; mie.getLinks().size() > count ; count++) {
            Link link = (Link) mie.getLinks().get(count);
            if(link!=null){
                conLocal.SaveLink(link);
            }
        }

        //save survey
        for (int count = 0; mie.getSurveys().size() > count ; count++) {
            Survey survey = (Survey) mie.getSurveys().get(count);
            if(survey!=null){
                conLocal.SaveSurvey(survey);
            }
        }

        //save links
        for (int count = 0; mie.getLinks().size() > count ; count++) {
            Link link = (Link) mie.getLinks().get(count);
            if(link!=null){
                conLocal.SaveLink(link);
            }
        }

        //save social
        for (int count = 0; mie.getSocial().size() > count ; count++) {
            Social social = (Social) mie.getSocial().get(count);
            if(social!=null){
                conLocal.SaveSocial(social);
            }
        }

        // The list-items getter is the only one checked for null, so this section is optional in
        // the batch.
        if(mie.getList_items() !=null){
            for (int count = 0; mie.getList_items().size() > count ; count++) {

                // List items are expected to be Presenter objects and are stored through
                // SaveListItem rather than SavePresenter.
                Presenter presenter = (Presenter) mie.getList_items().get(count);
                if(presenter!=null){
                    conLocal.SaveListItem(presenter);
                }
            }
        }

    }
}
